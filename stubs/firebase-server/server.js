// Stand-in for the app's four Firebase Realtime Databases: four firebase-server instances on
// 127.0.0.1:5001 to 5004 (first, second, third, fourth), each also serving REST (<path>.json).
// Usage: node server.js [seed.json], where the seed file is an array of up to four objects, one
// for each database in that order.
const FirebaseServer = require('firebase-server');
const fs = require('fs');

const seed = process.argv[2] ? JSON.parse(fs.readFileSync(process.argv[2], 'utf8')) : [];
[5001, 5002, 5003, 5004].forEach((port, i) =>
    new FirebaseServer({port, address: '127.0.0.1', rest: true}, '127.0.0.1:' + port, seed[i] || null));
console.log('firebase-server ready on 127.0.0.1:5001-5004');

process.on('SIGTERM', () => process.exit(0));
